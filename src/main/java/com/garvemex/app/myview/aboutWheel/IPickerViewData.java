package com.garvemex.app.myview.aboutWheel;

/**
 * Abstracted Item's Interface
 */
public interface IPickerViewData {
    /**
     * Text the picker wheel displays for this item.
     */
    String  getPickerViewText();
}
