package unnamed;

/**
 * Exception thrown by the host application
 */
public final class AppException extends BaseException {
    /**
     * MainLoopThread catches this around ByteUtil.shutdown.
     */
    public AppException(String reason) {
        super(reason);
    }
}
