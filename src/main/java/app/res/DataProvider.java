/*
 * Declares a one-method contract that hands callers a CommandBuffer.PackageList.
 */
package app.res;

import com.syrovia.data.CommandBuffer;

public interface DataProvider {
    CommandBuffer.PackageList getDataSource();

}
