package sdks.nd91;

/**
 * 登录91用
 *
 */
public final class Login91 {
}
