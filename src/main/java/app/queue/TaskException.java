/*
 * An IOException that carries a numeric error code given at construction.
 */
package app.queue;

import java.io.IOException;

/**
 * 任务异常定义类,内部包含异常代码
 */
public final class TaskException extends IOException {

    public int errorCode;

    public TaskException(int errorCode) {
        this.errorCode = errorCode;
    }
}
