package com.ralrolin.frame.application;

/**
 * Base of the app's constant classes.
 */
public class FrameConstant {
}
