package eu.elnerex.mapi.opi.core.token;

import lombok.experimental.SuperBuilder;

/**
 * @deprecated use {@link eu.elnerex.mapi.core.api.response.result.TokenResult}
 */
@Deprecated
@SuperBuilder
public class TokenResult extends eu.elnerex.mapi.core.api.response.result.TokenResult {

}
