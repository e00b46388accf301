package eu.elnerex.mapi.opi.api.token;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.api.TokenApi}
 */
@Deprecated
public interface TokenApi extends eu.elnerex.mapi.core.api.TokenApi {
}
