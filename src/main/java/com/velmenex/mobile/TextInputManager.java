package com.velmenex.mobile;

/**
 * Text input for the engine.
 */
public interface TextInputManager {
}
