/*
 * One shared factory; each createController call returns a new ScanController with no tone until
 * open is called.
 */
package controller;

/**
 * 为各扫描头创建提示控制器。
 */
public class ScanControllerFactory {
    private static final ScanControllerFactory instance = new ScanControllerFactory();

    public static ScanControllerFactory getInstance() {
        return instance;
    }

    public ScanController createController() {
        return new ScanController();
    }
}
