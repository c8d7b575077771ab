package com.elnedor.learn_colorshindi;

/**
 * Colour picking: the workbook takes a picked colour through this callback.
 */
public class ColorPicker {
	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
}
