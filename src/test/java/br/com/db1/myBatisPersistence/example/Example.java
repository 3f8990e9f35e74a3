package br.com.db1.myBatisPersistence.example;

import br.com.db1.myBatisPersistence.dao.GenericMyBatisDao;
import br.com.db1.myBatisPersistence.entity.Person;
import br.com.db1.session.impl.DB1SessionTest;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Exemplo curto: salva duas pessoas, busca, altera uma e remove outra pelo DAO genérico.
 */
public class Example {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		// O contexto registra o DB1SessionParameterHandler, que lê a sessão corrente.
		DB1SessionTest.getInstance();
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("applicationContext_TESTE.xml");
		GenericMyBatisDao<Person, Long> dao = (GenericMyBatisDao<Person, Long>) context.getBean("personDao");
		Person maria = dao.save(new Person(null, "Maria"));
		Person joao = dao.save(new Person(null, "João"));
		System.out.println("Salvas: " + maria + ", " + joao);
		System.out.println("Todas: " + dao.findAll());
		maria.name = "Maria Silva";
		dao.update(maria);
		System.out.println("Alterada: " + dao.findById(maria.id));
		dao.remove(joao);
		System.out.println("Depois de remover " + joao.id + ": " + dao.findAll());
		context.close();
	}
}
