// Stand-in for Android-PickerView 3.x (not served by any registry here): only the members this app uses.
package com.bigkoo.pickerview.model;

/** An option item that gives its own text in the picker (other items show String.valueOf). */
public interface IPickerViewData {

    String getPickerViewText();
}
