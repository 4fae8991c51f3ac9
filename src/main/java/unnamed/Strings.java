/*
 * Vietnamese texts for the login screen, each method returning one fixed literal; some names do
 * not match their words.
 */
package unnamed;

/** The login screen's texts. */
public class Strings {
    public static String loginLabel() { return "Đăng nhập"; }
    public static String registerLabel() { return "Đăng ký"; }
    public static String defaultLabel() { return "Chọn"; }
    /**
     * Returns the word for Remember, not Back.
     */
    public static String backLabel() { return "Nhớ"; }
    public static String cancelLabel() { return "Hủy"; }
    public static String helpLabel() { return "Trợ giúp"; }
    public static String deleteLabel() { return "Xóa"; }
    public static String yesLabel() { return "Có"; }
    public static String noLabel() { return "Không"; }
    public static String connectingText() { return "Đang kết nối..."; }
    /**
     * Returns Registering..., not a reconnecting message.
     */
    public static String reconnectingText() { return "Đang đăng ký..."; }
    public static String loggingInText() { return "Đang đăng nhập..."; }
    /**
     * Says the server could not be reached.
     */
    public static String connectErrorText() { return "Không kết nối được máy chủ"; }
    /**
     * Returns a question asking whether to view the guide.
     */
    public static String waitingText() { return "Xem hướng dẫn?"; }
    public static String helpText() { return "Nhập tên và mật khẩu rồi chọn Đăng nhập. Chưa có tài khoản: Menu, Đăng ký."; }
    /**
     * These two prompt for registration; the next two are the login versions of the same prompts.
     */
    public static String emptyUserText() { return "Hãy nhập tên tài khoản để đăng ký"; }
    public static String emptyPassText() { return "Hãy nhập mật khẩu để đăng ký"; }
    public static String emptyUserLoginText() { return "Hãy nhập tên tài khoản"; }
    public static String emptyPassLoginText() { return "Hãy nhập mật khẩu"; }
    /**
     * Asks the user to enter the password again.
     */
    public static String confirmRegisterText() { return "Nhập lại mật khẩu"; }
    public static String usernameLabel() { return "Tên"; }
    public static String passwordLabel() { return "Mật khẩu"; }
    public static String progressLabel() { return "Đang tải"; }
    /**
     * Returns Choose graphics mode.
     */
    public static String titleText() { return "Chọn chế độ đồ họa"; }
}
