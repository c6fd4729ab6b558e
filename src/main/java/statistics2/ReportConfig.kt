/*
 * Holds report settings: defaulted key, enable flag and URL, plus three required string sets.
 */
package statistics2

data class ReportConfig(
        val mKey: String = "mojing",
        val mEnable: Boolean = true,
        val mUrl: String = "https://report.example/v5/bi/opendata",
        val mBlackActivities: Set<String>,
        val mUnTracked: Set<String>,
        val mType: Set<String>
)
