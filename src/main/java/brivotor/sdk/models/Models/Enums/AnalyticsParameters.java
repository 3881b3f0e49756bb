/*
 * Analytics parameter keys; getParametersName() returns the sent string, here only "category".
 */
package brivotor.sdk.models.Models.Enums;

public enum AnalyticsParameters {
    CATEGORY("category");

    private final String parametersName;

    AnalyticsParameters(String parametersName) {
        this.parametersName = parametersName;
    }

    public String getParametersName() {
        return parametersName;
    }
}
