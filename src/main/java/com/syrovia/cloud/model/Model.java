/*
 * Declares the JSON-mapped model records: one model with a name and a series, and a versioned list
 * of models tagged with the factory ID they belong to.
 */
package com.syrovia.cloud.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.common.StringUtils;

/**
 * 型号信息定义
 */
public interface Model
{
	// 型号信息
	static class ModelInfo extends Base.CBase
	{
		// 型号名称
		@JSONField
		public String modelName;

		// 型号系列
		@JSONField
		public String modelSeries;

		@Override
		public Base.CResult compareTo(Base.CBase other)
		{
			Base.CResult result = Base.CResult.ContentChanged;

			// Equal needs a ModelInfo argument whose name and series both match through
			// equalsNullSafe; any other argument, including null (instanceof is false for it),
			// leaves ContentChanged.
			if ( //
			other instanceof ModelInfo && //
					StringUtils.equalsNullSafe(modelName, ((ModelInfo) other).modelName) && //
					StringUtils.equalsNullSafe(modelSeries, ((ModelInfo) other).modelSeries)) //
				result = Base.CResult.Equal;
			return result;
		}
	}

	// 厂商全部型号信息
	static class ModelInfos extends ApiResult.VersionItems<ModelInfo>
	{
		// 厂商ID
		@JSONField
		public String factoryID;
	}
}
