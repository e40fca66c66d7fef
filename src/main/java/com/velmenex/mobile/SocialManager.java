package com.velmenex.mobile;

/**
 * A social back end, as the engine's social events name it.
 */
public interface SocialManager {
}
