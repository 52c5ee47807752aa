/*
 * Single callback carrying the chosen value together with its maximum.
 */
package ui;

/**
 * Receives a value picked on a slider or colour picker.
 */
public interface SliderListener {
    void onSliderChanged(int value, int maxValue);
}
