/*
 * Builds and caches one WireSchema per message class, shared through INSTANCE. The constructor
 * chains two FactoryHolders so that getSchema reads schema info from the inner holder, which wraps
 * the tagged-handler factory and the default factory.
 */
package app.flags;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

  public final FactoryHolder messageInfoFactory;
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  public SchemaRegistry() {
    InfoFactory[] factories =
        new InfoFactory[] {
            TaggedHandler.INFO_FACTORY, FactoryHolder.DEFAULT
        };
    FactoryHolder compositeFactory =
        new FactoryHolder();
    compositeFactory.delegate = factories;
    FactoryHolder outerFactory = new FactoryHolder();
    Charset charset = TextEncoding.CHARSET;
    outerFactory.delegate = compositeFactory;
    this.messageInfoFactory = outerFactory;
  }

  public final WireSchema getSchema(Class messageType) {
    Charset charset = TextEncoding.CHARSET;
    if (messageType == null) {
      throw new NullPointerException("messageType");
    }
    WireSchema schema = (WireSchema) schemaCache.get(messageType);
    if (schema == null) {
      FactoryHolder factory = messageInfoFactory;

      factory.getClass();
      LiteMessage.class.isAssignableFrom(messageType);
      SchemaInfo messageInfo = ((FactoryHolder) factory.delegate).infoFor(messageType);
      
      // Bit 2 of the info flags picks a SetSchema over the default instance; for example flags 3
      // gives 3 & 2 = 2, so SetSchema is used.
      boolean usesSetSchema = (messageInfo.flags & 2) == 2;
      TaggedHandler extensionSchema = ExtensionSchemas.DEFAULT;
      if (usesSetSchema) {
        schema = new SetSchema(messageInfo.defaultInstance);
      } else {
        TaggedHandler extensionSchema2;
        switch (SyntaxSwitch.map[enumutil.Ordinals.ordinal(messageInfo.syntax())]) {
          // Syntax kinds mapped to 1 get no extension schema; all others get
          // ExtensionSchemas.DEFAULT.
          case 1:
            extensionSchema2 = null;
            break;
          default:
            extensionSchema2 = extensionSchema;
            break;
        }
        schema = StandardSchema.create(messageInfo, extensionSchema2);
      }

      // If another thread stored a schema first, that schema is returned and this one dropped, so
      // every caller sees one instance per class.
      WireSchema previous = (WireSchema) schemaCache.putIfAbsent(messageType, schema);
      if (previous != null) {
        return previous;
      }
    }
    return schema;
  }
}
