/*
 * Runs a stored procedure through Spring's SimpleJdbcCall on the API's named data source. validate
 * additionally requires a target name, and executeApi splits that name on dots to set schema,
 * catalog and procedure before calling it with the given parameter map.
 */
package com.lorsatix.mplus.framework.api.executor.impl;

import com.lorsatix.mplus.framework.api.executor.AbstractApiExecutor;
import com.lorsatix.mplus.framework.service.admin.api.repository.dao.Api;

import java.util.Map;

import org.springframework.jdbc.core.simple.SimpleJdbcCall;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component("procedureExecutor")
public class ProcedureExecutor extends AbstractApiExecutor {
    @Override
    public void validate(Api api) {
        super.validate(api);

        Assert.hasText(api.getTargetName(), "'targetName' must not be empty");
    }

    @Override
    protected Object executeApi(final Api api, final Map<String, Object> parameters) throws Exception {
        final SimpleJdbcCall simpleJdbcCall = new SimpleJdbcCall(getDataSource(api.getDataSourceName()));

        final String objectName = api.getTargetName();
        // The number of dot-separated parts picks the form: "HR.PKG_EMP.GET_EMP" gives schema HR,
        // catalog PKG_EMP and procedure GET_EMP, "HR.GET_EMP" gives schema and procedure, and four
        // or more parts reach the default branch.
        String[] op = objectName.split("\\.");
        switch (op.length) {
            case 3:
                simpleJdbcCall
                        .withSchemaName(op[0])
                        .withCatalogName(op[1])
                        .withProcedureName(op[2]);
                break;
            case 2:
                simpleJdbcCall
                        .withSchemaName(op[0])
                        .withProcedureName(op[1]);
                break;
            case 1:
                simpleJdbcCall.withProcedureName(op[0]);
                break;
            default:
                throw new UnsupportedOperationException(
                        "usage: {scheme}.{catalog(package)}.{procedure} or {scheme}.{procedure} or {procedure}");
        }

        // execute returns the procedure's output parameters as a map keyed by name.
        return simpleJdbcCall.execute(parameters);
    }
}
