/*
 * Substituto (stand-in) da biblioteca interna da DB1 que não está disponível em nenhum repositório:
 * somente os membros usados pelo myBatisPersistence.
 */
package br.com.db1.library.tree;

public class ClassificationUtil {

	/**
	 * "1.02.3" retorna {"1", "02", "3"}.
	 */
	public static String[] getArray(String classification) {
		return classification.split("\\.");
	}

	public static String transformArrayInClassification(String[] array) {
		StringBuilder builder = new StringBuilder();
		for (String level : array) {
			if (builder.length() > 0) {
				builder.append(".");
			}
			builder.append(level);
		}
		return builder.toString();
	}

	/**
	 * Incrementa o último nível: "1.2.5" retorna "1.2.6" e "0" retorna "1".
	 */
	public static String getNextClassification(String classification) {
		String[] array = getArray(classification);
		array[array.length - 1] = String.valueOf(Long.parseLong(array[array.length - 1]) + 1);
		return transformArrayInClassification(array);
	}

	/**
	 * Completa cada nível com zeros até a largura do mesmo nível no formato: "1.2.6" com "9.99.999"
	 * retorna "1.02.006". Sem formato, ou nos níveis além dele, o valor fica como está.
	 */
	public static String formatClassification(String classification, String format) {
		if (format == null || format.isEmpty()) {
			return classification;
		}
		String[] array = getArray(classification);
		String[] formatArray = getArray(format);
		for (int i = 0; i < array.length && i < formatArray.length; i++) {
			while (array[i].length() < formatArray[i].length()) {
				array[i] = "0" + array[i];
			}
		}
		return transformArrayInClassification(array);
	}
}
