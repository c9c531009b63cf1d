package com.dravomex.dynamicpdf;

/**
 * Thrown when a PDF cannot be generated from the given input.
 */
public class GeneratorException extends RuntimeException {
    public GeneratorException(String message) {
        super(message);
    }
}
