/*
 * Holds the credentials and the sendAccountEvent flag, and runs AccountLogin.loginEmail with them,
 * so the blocking login stays off the caller's thread.
 */
package login;

public class LoginThread extends Thread {
    @Override
    public void run() {
        super.run();
        AccountLogin.loginEmail(email, password, sendAccountEvent);
    }

    public final String email;
    public final String password;
    public final boolean sendAccountEvent;

    public LoginThread(final String email, final String password, final boolean sendAccountEvent) {
        super();
        this.email = email;
        this.password = password;
        this.sendAccountEvent = sendAccountEvent;
    }
}
