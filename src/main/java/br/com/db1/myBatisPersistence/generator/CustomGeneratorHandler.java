package br.com.db1.myBatisPersistence.generator;

/**
 * Implementação de geração de ID para MyBatis a partir de um Gerador customizado
 */
public class CustomGeneratorHandler extends DefaultGeneratorHandler {

	/**
	 * Parametros passados para o gerador
	 */
	private String parameters;

	/**
	 * The value is only stored and returned, because this class inherits execute from
	 * DefaultGeneratorHandler unchanged.
	 */
	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public String getParameters() {
		return parameters;
	}

}
