package br.com.db1.myBatisPersistence.dao;

import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.persistence.dao.GenericDao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Adds to GenericDao overloads that take the name of a mapped statement explicitly. Overloads
 * without a statement name leave the choice of statement to the implementation. Where an overload
 * takes firsResult and maxResult, they limit the rows returned. The find variants hand the
 * parameter object to the statement unchanged, while the findByCondition variants place a textual
 * condition inside the WHERE clause. That condition is filled either from positional attributes
 * that replace its question marks or from a map of named values. The save, update and remove
 * operations come in a cascaded form and a WithoutCascade form. saveOrUpdate takes both an insert
 * and an update statement, because which one runs depends on whether the entity already exists.
 */
public interface GenericMyBatisDao<T, ID extends Serializable> extends GenericDao<T, ID> {
    /**
     * Procura por um objeto através da colocação de seus atributos dentro do statment.
     * Neste caso os nomes dos atributos devem ter o prefixo 'criteria.' e serão separados
     * por 'AND'.
     * 
     * @param statement statement SQL
     * @param object objeto que contém os dados a serem utilizados na operação de busca
     * @return uma lista de objetos encontrados
     */
    List<T> findByObject(String statement, T object);

    /**
     * Procura por um objeto através da colocação de seus atributos dentro do statment.
     * Neste caso os nomes dos atributos devem ter o prefixo 'criteria.' e serão separados
     * por 'AND'.
     * 
     * @param statement statement SQL
     * @param object
     * @param firsResult
     * @param maxResult
     * @return uma lista de objetos encontrados
     */
    List<T> findByObject(String statement, T object, int firsResult, int maxResult);

    /**
     * Realiza uma busca baseada na cláusula passada em forma de string.
     * 
     * @param statement statement SQL a ser utilizado
     * @param condition condição a ser colocada dentro da cláusula 'WHERE'
     * @param attributes attributos que subistituirão a interrogação da
     * cláusula
     * @return uma lista de entidades do Domain
     * @exception DB1PersistenceException
     */
    List<T> findByConditionStatement(String statement, String condition, Object... attributes)
        throws DB1PersistenceException;

    /**
     * Realiza uma busca baseada na cláusula passada em forma de string.
     * 
     * @param statement statement SQL a ser utilizado
     * @param condition condição a ser colocada dentro da cláusula 'WHERE'
     * @param firsResult
     * @param maxResult
     * @return uma lista de entidades do Domain
     * @exception DB1PersistenceException
     */
    List<T> findByConditionStatement(String statement,
        String condition, int firsResult, int maxResult, Object... attributes)
        throws DB1PersistenceException;

    /**
     * Realiza uma busca baseada na cláusula passada em forma de string.
     * 
     * @param statement statement SQL a ser utilizado
     * @param condition condição a ser colocada dentro da cláusula 'WHERE'
     * @param mapa variáveis e valores utilizados na cláusula
     * @return uma lista de entidades do Domain
     * @exception DB1PersistenceException
     */
    List<T> findByConditionMap(String statement, String condition,
        Map<String, Object> mapa) throws DB1PersistenceException;

    /**
     * Realiza uma busca baseada na cláusula passada em forma de string.
     * 
     * @param statement statement SQL a ser utilizado
     * @param condition condição a ser colocada dentro da cláusula 'WHERE'
     * @param mapa variáveis e valores utilizados na cláusula
     * @param firsResult
     * @param maxResult
     * @return uma lista de entidades do Domain
     * @exception DB1PersistenceException
     */
    List<T> findByConditionMap(String statement, String condition,
        Map<String, Object> mapa, int firsResult, int maxResult)
        throws DB1PersistenceException;

    /**
     * Realiza uma busca pelo ID do objeto
     * 
     * @param statement statement SQL a ser utilizado
     * @param id id do objeto a ser encontrado
     * @return uma entidade do Domain
     * @exception DB1PersistenceException
     */
    T findById(String statement, ID id) throws DB1PersistenceException;
    

	/**
	 * Query Find
	 * 
	 * @param statement - statement SQL a ser utilizado
	 * @param parameter - o parâmetro para os campos onde define quem deverá ser retornado
	 * @return Lista de Objetos
	 */
	List<T> find(String statement, Object parameter);

	/**
	 * Query Find com Paginação
	 * 
	 * @param statement - statement SQL a ser utilizado
	 * @param parameter - o parâmetro para os campos onde define quem deverá ser retornado
	 * @return Lista de Objetos
	 */
	List<T> find(String statement, Object parameter, int firsResult, int maxResult);    
	
	/**
	 * Query FindOne
	 * 
	 * @param statement - statement SQL a ser utilizado
	 * @param parameter - o parâmetro para os campos onde define quem deverá ser retornado
	 * @return o objeto encontrado
	 */
	T findOne(String statement, Object parameter);    
    
    /**
     * Persiste um objeto e suas collections cascaded
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser persistido
     * @return retorna o objeto persistido
     */
    T save(String statement, T object);
    
    /**
     * Persiste um objeto sem seus objetos cascaded
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser persistido
     * @return retorna o objeto persistido
     */
    T saveWithoutCascade(String statement, T object);    

    /**
     * Altera um objeto e suas collections cascaded
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser alterado
     * @return o objeto alterado
     */
    T update(String statement, T object);

    /**
     * Altera os atributos de um objeto sem alterar as collections
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser alterado
     * @return o objeto alterado
     */
    T updateWithoutCascade(String statement, T object);    
    /**
     * Persiste ou Atualiza um objeto e suas collections cascaded
     * 
     * @param insertStatement SQL a ser utilizada no caso da entidade não existir
     * @param updateStatement SQL a ser utilizada no caso da entidade existir
     * @param object objeto a ser salvo ou atualizado
     * @return o objeto salvo ou alterado
     */
    T saveOrUpdate(String insertStatement, String updateStatement, T object);    
    
    /**
     * Remove um objeto cascaded
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser removido
     */
    void remove(String statement, T object);

    /**
     * Remove somente o objeto principal
     * 
     * @param statement statement SQL a ser utilizado
     * @param object objeto a ser removido
     */
    void removeWithoutCascade(String statement, T object);
    /**
     * Remove somente o objeto principal sem utilizar o cascade
     * 
     * @param object objeto a ser removido
     */
    void removeWithoutCascade(T object);
    /**
     * Encontra todos os objetos do mesmo tipo
     * 
     * @param statement statement SQL a ser utilizado
     * @return lista de objetos
     */
    List<T> findAll(String statement);

    /**
     * Encontra todos os objetos seguindo uma cláusula
     * 
     * @param condition condição a ser aplicada na cláusula
     * @param mapa contém variavéis e valores segundo a forma
     * Map<String, Object>
     * @return lista de objetos encontrados
     * @exception DB1PersistenceException
     */
    List<T> findByConditionMap(String condition, Map<String, Object> mapa, int firsResult,
        int maxResult) throws DB1PersistenceException;

    /**
     * Encontra todos os objetos seguindo uma cláusula
     * 
     * @param condition condição a ser aplicada na cláusula
     * @param mapa contém variavéis e valores segundo a forma
     * Map<String, Object>
     * @return lista de objetos encontrados
     * @exception DB1PersistenceException
     */
    List<T> findByConditionMap(String condition, Map<String, Object> mapa)
        throws DB1PersistenceException;
 
    
    /**
     * Persiste um objeto sem seus objetos cascaded
     * 
     * @param object objeto a ser persistido
     * @return retorna o objeto persistido
     */
    T saveWithoutCascade(T object);
    
    /**
     * Altera os atributos de um objeto sem alterar as collections
     * 
     * @param object objeto a ser alterado
     * @return o objeto alterado
     */
    T updateWithoutCascade(T object);    

}
