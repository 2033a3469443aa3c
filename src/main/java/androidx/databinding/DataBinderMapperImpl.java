package androidx.databinding;

/**
 * What the databinding compiler generates in the application module; DataBindingUtil instantiates it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrolio.zhuocaizheng.DataBinderMapperImpl());
    }
}
