package rules;

import org.json.JSONObject;

/**
 * A function of a configuration rule, evaluated on the rule's object and arguments.
 */
public interface ConditionFunction {
    Object evaluate(JSONObject object, Object[] args);
}
