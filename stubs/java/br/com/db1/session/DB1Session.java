/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.session;

/**
 * Sessão corrente da aplicação, que guarda atributos por chave.
 */
public abstract class DB1Session {

	private static DB1Session current;

	public static DB1Session getCurrentSessionType() {
		return current;
	}

	protected static void setCurrentSessionType(DB1Session session) {
		current = session;
	}

	public abstract Object getAttribute(String key);

	public abstract void registerInSession(String key, Object value);
}
