/*
 * Holds a ship piece as an ImageButton: its type value, orientation (DIRECAO_VERTICAL 1 or
 * DIRECAO_HORIZONTAL 2), size and start and end bounds along i and j. The constructor sets only
 * value and direction, and initPecas sets all fields in one call.
 */
package br.com.pelrivio.batalhaN;

import android.content.Context;
import android.widget.ImageButton;

/*
 * 1 vertical
 * 2 horizontal
 */
public class Peca extends ImageButton {

    private int valor;
    private int direcao;
    private int tamanho;
    /**
     * These and tamanho stay 0 until initPecas or the setters assign them.
     */
    private int iStart, iEnd, jStart, jEnd;
    public static final int DIRECAO_VERTICAL = 1;
    public static final int DIRECAO_HORIZONTAL = 2;

    public Peca(Context context, int valor, int direcao) {
        super(context);
        this.valor = valor;
        this.direcao = direcao;
    }

    /**
     * Copies values as given; it does not check that the bounds agree with tamanho or direcao.
     */
    public void initPecas(int tipoPeca, int direcao, int tamanho, int iStart, int iEnd, int jStart, int jEnd) {
        this.valor = tipoPeca;
        this.direcao = direcao;
        this.tamanho = tamanho;
        this.iStart = iStart;
        this.iEnd = iEnd;
        this.jStart = jStart;
        this.jEnd = jEnd;
    }

    public int getDirecao() {
        return direcao;
    }

    public void setDirecao(int direcao) {
        this.direcao = direcao;
    }

    public int getiEnd() {
        return iEnd;
    }

    public void setiEnd(int iEnd) {
        this.iEnd = iEnd;
    }

    public int getiStart() {
        return iStart;
    }

    public void setiStart(int iStart) {
        this.iStart = iStart;
    }

    public int getjEnd() {
        return jEnd;
    }

    public void setjEnd(int jEnd) {
        this.jEnd = jEnd;
    }

    public int getjStart() {
        return jStart;
    }

    public void setjStart(int jStart) {
        this.jStart = jStart;
    }

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }
}
