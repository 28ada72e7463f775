// Stand-in for XhsEmoticonsKeyboard's EmoticonPageSetEntity: a set of emoticons (its name unused) laid out in
// pages of rows x columns cells, the last cell of each page being a delete key if asked.
package sj.keyboard.data;

import java.util.List;

public class EmoticonPageSetEntity<T> {
    private final List<T> emoticonList;
    private final int rows;
    private final int columns;
    private final boolean showDelBtn;

    public EmoticonPageSetEntity(String name, List<T> emoticonList, int rows, int columns, boolean showDelBtn) {
        this.emoticonList = emoticonList;
        this.rows = rows;
        this.columns = columns;
        this.showDelBtn = showDelBtn;
    }

    public int getColumns() {
        return columns;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    private int pageSize() {
        return Math.max(1, rows * columns - (showDelBtn ? 1 : 0));
    }

    public int getPageCount() {
        return Math.max(1, (emoticonList.size() + pageSize() - 1) / pageSize());
    }

    public List<T> getPage(int index) {
        int start = index * pageSize();
        return emoticonList.subList(Math.min(start, emoticonList.size()), Math.min(start + pageSize(), emoticonList.size()));
    }
}
