package expression;

import org.json.JSONObject;

/** A function of a JSON config and its parameters. */
public interface JsonFunction {
    /**
     * config is the JSON the function reads; params are its arguments in call order.
     */
    Object evaluate(JSONObject config, Object[] params);
}
