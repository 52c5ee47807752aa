package splitinstall;

// Internal implementation of SplitInstallCallback
public abstract class SplitInstallCallbackStub extends BaseBinder implements SplitInstallCallback {

}
