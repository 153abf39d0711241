// Stand-in for the androidx.databinding.DataBinderMapperImpl that the data-binding compiler writes into an app
// (data-binding runtime, not served): merges the app's own mapper, com.welbebex.core.DataBinderMapperImpl,
// looked up by name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.welbebex.core.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Data-binding mapper " + APP_MAPPER + " is missing", e);
        }
    }
}
