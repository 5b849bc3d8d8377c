package app.provider;

import app.model.DiluteUser;

/** Hands out the dilute identity to use next at an ad position. */
public interface DiluteProvider {
    /** The identity to use, or null when there is none; supply asks for a supply request. */
    DiluteUser diluteRecord(int position, String filterRule, boolean supply);
}
