package response;

/**
 * What a finished model.Task hands to its listener.
 */
public class TaskResponse {
    public final Object value;

    public TaskResponse(Object value) {
        this.value = value;
    }
}
