// Stand-in for XhsEmoticonsKeyboard's EmoticonClickListener: a tap on an emoticon cell (o = the
// emoticon object, actionType 1) or on the delete key (o = null, isDelBtn = true).
package sj.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
