package callbacks;

/**
 * Receives the bytes of a compressed image.
 */
public interface ImageBytesCallback {
    /**
     * There is only a result call here, with no failure path.
     */
    void onBytesReady(byte[] bytes);
}
