/*
 * Wraps one PushModel in an event object for posting; getPushModel returns the same reference that
 * was passed in.
 */
package brivotor.sdk.global.EventBus;

import brivotor.sdk.global.FirebasePush.PushModel;

/**
 * Posted when a push arrives while a screen is open.
 */
public class PushDialogEvent {
    private final PushModel pushModel;

    public PushDialogEvent(PushModel pushModel) {
        this.pushModel = pushModel;
    }

    public PushModel getPushModel() {
        return pushModel;
    }
}
