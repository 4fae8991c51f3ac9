/*
 * Vietnamese labels for the game menu, each method returning one fixed literal. Menu entries and
 * titles are in capitals, and prompts and messages are in sentence case.
 */
package unnamed;

/** The game menu's texts. */
public class Texts {
    /**
     * Root menu: play, shop, forum, ranking, squad, personal and info.
     */
    public static String rootItem0() { return "CHƠI"; }
    public static String rootItem1() { return "CỬA HÀNG"; }
    public static String rootItem2() { return "DIỄN ĐÀN"; }
    public static String rootItem3() { return "XẾP HẠNG"; }
    public static String rootItem4() { return "BIỆT ĐỘI"; }
    public static String rootItem5() { return "CÁ NHÂN"; }
    public static String rootItem6() { return "THÔNG TIN"; }
    /**
     * Play submenu: waiting room, quick play, find room, arena, create room, practice and guide.
     */
    public static String playItem0() { return "PHÒNG CHỜ"; }
    public static String playItem1() { return "CHƠI NHANH"; }
    public static String playItem2() { return "TÌM PHÒNG"; }
    public static String playItem3() { return "ĐẤU TRƯỜNG"; }
    public static String playItem4() { return "TẠO PHÒNG"; }
    public static String playItem5() { return "LUYỆN TẬP"; }
    public static String playItem6() { return "HƯỚNG DẪN"; }
    /**
     * Room modes: all, free fight and boss fight.
     */
    public static String modeItem0() { return "TẤT CẢ"; }
    public static String modeItem1() { return "ĐẤU TỰ DO"; }
    public static String modeItem6() { return "ĐÁNH BOSS"; }
    /**
     * Second menu: equipment, items, icons and maps.
     */
    public static String secondMenuItem0() { return "TRANG BỊ"; }
    public static String secondMenuItem1() { return "VẬT PHẨM"; }
    public static String secondMenuItem2() { return "BIỂU TƯỢNG"; }
    public static String secondMenuItem3() { return "BẢN ĐỒ"; }
    /**
     * Personal menu: mode, friends, messages, achievements, costume and feedback.
     */
    public static String personalItem0() { return "CHẾ ĐỘ"; }
    public static String personalItem1() { return "BẠN BÈ"; }
    public static String personalItem2() { return "TIN NHẮN"; }
    public static String personalItem3() { return "THÀNH TÍCH"; }
    public static String personalItem5() { return "TRANG PHỤC"; }
    public static String personalItem6() { return "GÓP Ý"; }
    /**
     * Personal modes: normal, ranked and team; the ranked word is the same as rootItem3's.
     */
    public static String personalModeItem0() { return "THƯỜNG"; }
    public static String personalModeItem1() { return "XẾP HẠNG"; }
    public static String personalModeItem2() { return "ĐỒNG ĐỘI"; }
    /**
     * Three field labels: title, content and contact.
     */
    public static String personalChoice0() { return "Tiêu đề"; }
    public static String personalChoice1() { return "Nội dung"; }
    public static String personalChoice2() { return "Liên hệ"; }
    /**
     * Both commands read Select, the same word as Strings.defaultLabel.
     */
    public static String subMenuCommand() { return "Chọn"; }
    public static String rootMenuCommand() { return "Chọn"; }
    public static String optionCommand() { return "Tùy chọn"; }
    /**
     * Returns Back, unlike Strings.backLabel, which returns Remember.
     */
    public static String backLabel() { return "Trở về"; }
    /**
     * The leave dialog: a question, then go back and exit.
     */
    public static String backDialogTitle() { return "Bạn muốn?"; }
    public static String backDialogOption() { return "Quay lại"; }
    public static String backDialogAltOption() { return "Thoát"; }
    /**
     * Prompts asking whether to open the game forum, and, when there is no squad, the page for
     * founding one.
     */
    public static String rootItem2Message() { return "Mở diễn đàn của trò chơi?"; }
    public static String rootItem4Message() { return "Bạn chưa có biệt đội. Mở trang lập biệt đội?"; }
    /**
     * Web addresses for the two prompts above.
     */
    public static String forumLink() { return "http://forum.example"; }
    public static String groupLink() { return "http://forum.example/group"; }
    public static String waitMessage() { return "Xin chờ..."; }
    public static String nameLabel() { return "Tên"; }
    /**
     * Only the wins word carries a leading space.
     */
    public static String firstStatLabel() { return " thắng"; }
    public static String secondStatLabel() { return "thua"; }
    public static String introTitle() { return "GIỚI THIỆU"; }
    public static String introText() { return "Chào mừng đến với trò chơi!"; }
    /**
     * Leave battle, then the win and loss messages.
     */
    public static String leaveBattle() { return "RỜI TRẬN"; }
    public static String wonText() { return "Bạn đã thắng!"; }
    public static String lostText() { return "Bạn đã thua!"; }
}
