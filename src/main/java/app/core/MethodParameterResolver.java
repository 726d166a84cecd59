/*
 * Reflection helper that describes a method parameter by its compiled name when available, and
 * detects and invokes interface default methods.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class MethodParameterResolver extends BaseResolver {
    @Override
    public final String getParameterDescription(int i, Method method) {
        Parameter parameter = method.getParameters()[i];
        // Names are present only when the class was compiled with parameter metadata; for example,
        // index 0 of save(String title) gives parameter 'title', otherwise the base class
        // describes it.
        if (parameter.isNamePresent()) {
            return "parameter '" + parameter.getName() + "'";
        }
        return super.getParameterDescription(i, method);
    }

    @Override
    public final Object invokeDefault(Object target, Method method, Object[] args) throws Throwable {
        return CompatHelper.invokeDefaultMethod(target, method, args);
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        return method.isDefault();
    }

    public MethodParameterResolver(byte b) {
        super(b);
    }
}
