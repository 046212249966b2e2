package unnamed;

/**
 * Has no fields or methods.
 */
public class LoginRequest {
}
