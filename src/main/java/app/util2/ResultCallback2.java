package app.util2;

public interface ResultCallback2 {
    void onResult(String URL);
}
