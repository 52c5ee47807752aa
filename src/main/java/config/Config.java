/*
 * A shared mutable static int, 0 until assigned.
 */
package config;

/**
 * Value read by the quiz help sheet (QuizActivity); nothing sets it.
 */
public final class Config {

    private Config() {
    }

    public static int value;
}
