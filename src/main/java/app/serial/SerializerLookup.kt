/*
 * Resolves a Codec for a KType, trying caches first, then a generated serializer, c_2.c or
 * module.b, then an ObjectFallbackSerializer for interfaces. Generic and non-generic types take
 * separate paths, and a null result means no codec was found.
 */
package app.serial

import app.serialinternal.isInterface
import app.serialinternal.kclassOf
import app.serialization.nullableSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.modules.c_2

public object SerializerLookup {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    public fun serializerForType(
        module: c_2,
        type: KType,
        failOnMissingTypeArgSerializer: Boolean
    ): Codec<Any>? {
        val kClass: KClass<Any> = kclassOf(type)
        val isMarkedNullable = type.isMarkedNullable
        val args = type.arguments.map {
            // A star projection has a null type, so a type such as List<*> throws before any
            // lookup.
            it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had ${it.type}")
        }

        // The caches are skipped when the module may supply a serializer for the class
        val cached: Codec<*>? = if (args.isEmpty()) {
            // Only an interface that c_2.c returns a value for skips the cache; every other
            // non-generic class is read from the nullable or non-null cache by its KClass.
            if (!isInterface(kClass) || c_2.c(module, kClass) == null) {
                if (isMarkedNullable) serializersCacheNullable.get(kClass) else serializersCache.get(kClass)
            } else {
                null
            }
        } else if (!module.d()) {
            val result = if (!isMarkedNullable) {
                parametrizedSerializersCache.get(kClass, args)
            } else {
                parametrizedSerializersCacheNullable.get(kClass, args)
            }
            result.getOrNull()
        } else {
            null
        }
        if (cached != null) {
            return cached as Codec<Any>
        }

        // Generated serializer first, then the module's serializer, then the interface fallback
        val found: Codec<*>? = if (args.isEmpty()) {
            generatedSerializerOrNull(kClass)
                ?: c_2.c(module, kClass)
                ?: if (isInterface(kClass)) ObjectFallbackSerializer(kClass) else null
        } else {
            // If any type argument fails to resolve, the whole lookup returns null.
            val lookupArguments = serializersForTypeArguments(module, args, failOnMissingTypeArgSerializer) ?: return null
            lookupGenerated(kClass, lookupArguments, FirstTypeClassifier(args))
                ?: module.b(kClass, lookupArguments)
                ?: if (isInterface(kClass)) ObjectFallbackSerializer(kClass) else null
        }
        if (found != null) {
            val serializer = found as Codec<Any>
            // A nullable type wraps the codec it found, so String? gets the String codec's
            // nullableSerializer.
            return if (isMarkedNullable) serializer.nullableSerializer() as Codec<Any> else serializer
        }
        return null
    }
}
