/*
 * A BaseConfig subtype, parameterized on itself, that adds one mutable label string.
 */
package unnamed;

public class LabelConfig extends BaseConfig<LabelConfig> {
    public String label;
}
