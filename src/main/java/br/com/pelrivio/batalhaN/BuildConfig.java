package br.com.pelrivio.batalhaN;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
