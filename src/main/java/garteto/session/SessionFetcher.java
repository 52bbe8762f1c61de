package garteto.session;

public class SessionFetcher extends LoginTask {

    public SessionFetcher(SessionCallback listener) {
        super(listener);
    }

    public void execute() {
        start();
    }
}
