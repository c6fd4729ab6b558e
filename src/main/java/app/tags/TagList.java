package app.tags;

/**
 * 标签列表。
 */
public interface TagList {

    /**
     * 获取空标签列表。
     *
     * @return 空标签列表。
     */
    EmptyTagList empty();

    /**
     * 标签列表中是否包含空标签。
     *
     * @return true - 包含空标签，false - 不包含空标签。
     */
    boolean containsEmptyTag(String tagsText);

    /**
     * 获取标签列表文本。
     *
     * @return 标签列表文本。
     */
    String text();

    /**
     * 获取标签列表文本。
     */
    @Override
    String toString();
}
