// Stand-in for XhsEmoticonsKeyboard's EmoticonEntity: one emoticon, shown and inserted as its
// content text.
package sj.keyboard.data;

public class EmoticonEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
