package com.dorbeno.stjia.widget.timepicker.model;

/**
 * 可设置PIcker标题的数据源接口，若数据源实现此类，则Picker取 getPickerViewText 的结果作为对应的标题
 * Items 数据源
 * getPickerViewText  标题
 */
public interface IPickerViewData {
    /**
     * picker view 将调用此方法后的值作为选项的标题
     *
     * @return item text
     */
    String getPickerViewText();
}
