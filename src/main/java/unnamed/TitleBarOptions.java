package unnamed;

/**
 * 标题栏选项；没有页面设置
 */
public class TitleBarOptions {
}
