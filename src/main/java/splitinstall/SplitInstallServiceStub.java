/*
 * Abstract binder base for service implementations; FLAGS is always zero.
 */
package splitinstall;

public abstract class SplitInstallServiceStub extends BaseBinder implements SplitInstallService {
    public static final int FLAGS = 0;
}
