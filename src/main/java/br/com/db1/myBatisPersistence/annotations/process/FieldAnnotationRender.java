/*
 * Describes one mapped field of an entity and builds the SQL text MyBatis uses for it when the
 * field's type is itself an annotated entity. The constructor looks up the associated entity's
 * renderer, which is what makes isAssociation true, and sets a default load-all statement name.
 * Clauses for loading the items and for inserting or deleting join-table rows are built lazily on
 * the first call to any of the three clause getters, then cached. Building them reads the parent's
 * ids and column lookups, so both the parent and item renderers must be fully populated before any
 * getter runs. The remaining methods derive column names, alias forms, MyBatis parameter
 * placeholders and namespaced cascade statement names, and run the configured key generator before
 * an insert.
 */
package br.com.db1.myBatisPersistence.annotations.process;

import br.com.db1.exception.DB1Exception;
import br.com.db1.myBatisPersistence.generator.CustomGeneratorHandler;
import br.com.db1.myBatisPersistence.generator.DefaultGeneratorHandler;
import br.com.db1.myBatisPersistence.generator.SequenceGeneratorHandler;
import br.com.db1.myBatisPersistence.generator.TableGeneratorHandler;
import br.com.db1.myBatisPersistence.spring.DB1SqlSessionTemplate;
import br.com.db1.myBatisPersistence.type.MBCascadeType;
import br.com.db1.myBatisPersistence.util.MyBatisUtil;

import org.apache.ibatis.logging.Log;
import org.apache.ibatis.logging.LogFactory;

public class FieldAnnotationRender {
    /**
     * Only used to print the generated clauses at debug level.
     */
    private static final Log log = LogFactory.getLog(FieldAnnotationRender.class);
	
    /**
     * Declared class of the field; for an association it is the entity class whose renderer is
     * held in itemAnnotation.
     */
    private Class type;
	/**
	 * Renderer of the associated entity, or null for a plain column; isAssociation tests exactly
	 * this null.
	 */
	public EntityAnnotationRender itemAnnotation;
	/**
	 * Owning entity renderer, used for its ids, namespace, table alias and column-to-field
	 * lookups.
	 */
	public EntityAnnotationRender parent;
	public String fieldName;
	
	/**
	 * Explicit column name; when null, getColumnName derives one from the type or field name.
	 */
	private String columnName;
	
	public Boolean insertable;
	public Boolean updatable;
	public Boolean nullable;
	public Class getType(){
		return this.type;
	}
	public Boolean transientField = false;
	public Boolean id = false;
	public boolean cascade = false;
	//Este parâmetro só serve para carregar todos os items de uma coleção, não tendo outra aplicação
	//Caso não tenha sido informada a statement para consultar os items é utilizada a statement padrão
	//	defaultXXXX onde XXXX é o nome da classe que representa o item associativo
	private String loadAllItemsStatement;
	/**
	 * Comma-separated statement names checked by testIfExcludeStatement; each entry is compared
	 * exactly, without trimming.
	 */
	public String excludeStatement;
	/**
	 * Instantiated anew through its no-argument constructor on every executeGenerator call.
	 */
	public Class<? extends DefaultGeneratorHandler> generatorHandler;
	public String generatorName;
	
	
	
	public Boolean isCollection = false;
	
	/**
	 * Non-empty once built, which createFieldStatements treats as the already-built flag.
	 */
	private String loadAllItemsClause;
	private String joinTableInsertClause;
	private String joinTableDeleteClause;
		
	/**
	 * joinColumns name columns resolved through the parent, targetJoinColumns the matching columns
	 * in the item or join table, paired by position; the inverse pair does the same for the item
	 * side of a join table, and joinClause replaces the generated condition entirely.
	 */
	public String joinColumns;
	public String targetJoinColumns;
    public String inverseJoinColumns;
    public String targetinverseJoinColumns;
    public String joinTable;
    public String joinClause;

	
    /**
     * The value "default" makes the getters switch to the item entity's own statement, unless the
     * cascade type is JOINTABLE.
     */
    private String insertCascadeStatementName;
    private String updateCascadeStatementName;
    private String deleteCascadeStatementName;
    
    public Boolean sendParentObject = false;
	public MBCascadeType cascadeType;

	/**
	 * Passed to TableGeneratorHandler (table and parameters) or CustomGeneratorHandler (parameters
	 * only) in executeGenerator.
	 */
	public String generatorTableName;
	public String generatorParameters;
	
	public boolean hasAlias = false;
	
	public String joinAlias;
	
	/**
	 * Only entity-typed fields get an itemAnnotation and a default load-all statement name.
	 */
	public FieldAnnotationRender(EntityAnnotationRender parent, Class clazz) {
		super();
		this.parent = parent;
		this.type = clazz; 
		
		if(MyBatisUtil.testIfExistsEntityAnnotation(clazz)){
			this.itemAnnotation = EntityAnnotationRender.getEntityAnnotationRenderByType(this.type);
			// For an item class named Pedido the stored name is "defaultPedido";
			// getLoadAllItemsStatement later prefixes the item namespace.
			setLoadAllItemsStatement("default".concat(itemAnnotation.getType().getSimpleName())); 
		}
	} 
	/**
	 * Each of the three clause getters triggers the same build, so calling any one fills all three
	 * fields.
	 */
	public String getLoadAllItemsClause() {
		createFieldStatements();
		return loadAllItemsClause;
	}
	public String getJoinTableInsertClause() {
	    createFieldStatements();
		return joinTableInsertClause;
	}
	public String getJoinTableDeleteClause() {
        createFieldStatements();
        return joinTableDeleteClause;
    }
	/**
	 * Plain columns never get clauses; for associations the build runs once, because the built
	 * load-all clause always holds at least its SELECT text.
	 */
	private void createFieldStatements() {
	    if(!isAssociation()){
            //Este tipo de cascata ainda não me exige tratamento 
            return;
        }
	    if(!MyBatisUtil.isEmpty(this.loadAllItemsClause)){
	        return;
	    }
	    	    
	    createLoadAllClause();
	}
	
	/**
	 * The item condition comes from one of three sources, in priority order: the explicit
	 * joinClause, the paired join column lists, or the parent's primary keys.
	 */
	private void createLoadAllClause(){
	    //CRIANDO CLAUSULA PARA CARREGAR TODOS OS FIELDS
        loadAllItemsClause = "";
        
        // The where clause binds bare parent field names such as "#{id}", whereas join-table
        // values use the "#{ClassName.field}" form.
        String whereClause = "";
       
        
        String joinTableColumns = "";
        String joinTableValues = "";
        String joinTableWhere = "";
        String joinTableRelacionamento = "";
        
        
        // An explicit joinClause is used verbatim; the join-table column, value and condition
        // pieces are not built from it.
        if(!MyBatisUtil.isEmpty(joinClause)){
            whereClause = joinClause;
        } else if(!MyBatisUtil.isEmpty(this.joinColumns) && !MyBatisUtil.isEmpty(this.targetJoinColumns)) {
            
            // Split on commas without trimming, so column names must be written without spaces;
            // entry i of each list forms one pair.
            String[] thisJoins = this.joinColumns.split(",");
            String[] targetJoins = this.targetJoinColumns.split(",");
            String[] inverseJoins = null;
            String[] targetInverseJoins = null;
            // The inverse lists are read with the same index i, so for a join table they need at
            // least as many entries as targetJoins.
            if(isJoinTable()){
                 inverseJoins = this.inverseJoinColumns.split(",");
                 targetInverseJoins = this.targetinverseJoinColumns.split(",");
            }
            
            // Only these two list lengths are compared; a mismatch stops the build with a
            // DB1Exception.
            if(thisJoins.length != targetJoins.length){
                throw new DB1Exception("Joins da coluna " + fieldName +" da classe " + parent.getType().getSimpleName() + " foram configurados de forma incorreta!");
            }
            
            for (int i = 0; i < targetJoins.length; i++) {
                
                // Trace: join table PP, joinColumns ID_PEDIDO mapped to parent field id, target
                // PED_ID, inverse ID_PRODUTO mapped to item field id, target inverse PROD_ID, item
                // table PRODUTO, class names Pedido and Produto. This gives where "PP.PED_ID =
                // #{id}", columns "PED_ID,PROD_ID", values "#{Pedido.id},#{Produto.id}", and
                // relationship "PP.PROD_ID = PRODUTO.ID_PRODUTO".
                if(isJoinTable()){
                    whereClause = MyBatisUtil.addStringIfExists(whereClause, " AND ");
                    whereClause = whereClause.concat(joinTable).concat(".").concat(targetJoins[i]).concat(" = #{").concat(parent.findFieldByColumnName(thisJoins[i]).fieldName).concat("}");
                    
                    joinTableColumns = MyBatisUtil.addStringIfExists(joinTableColumns, ",");
                    joinTableColumns = joinTableColumns.concat(targetJoins[i]);
                    
                    joinTableColumns = MyBatisUtil.addStringIfExists(joinTableColumns, ",");
                    joinTableColumns = joinTableColumns.concat(targetInverseJoins[i]);
                    
                    joinTableValues = MyBatisUtil.addStringIfExists(joinTableValues, ",");
                    joinTableValues = joinTableValues.concat("#{").concat(parent.getClassName()).concat(".").concat(parent.findFieldByColumnName(thisJoins[i]).fieldName).concat("}");
                    
                    joinTableValues = MyBatisUtil.addStringIfExists(joinTableValues, ",");
                    joinTableValues = joinTableValues.concat("#{").concat(this.itemAnnotation.getClassName()).concat(".").concat(this.itemAnnotation.findFieldByColumnName(inverseJoins[i]).fieldName).concat("}");
                
                    joinTableWhere = MyBatisUtil.addStringIfExists(joinTableWhere, " AND ");
                    joinTableWhere = joinTableWhere.concat(targetJoins[i]);
                    joinTableWhere = joinTableWhere.concat(" = ");
                    joinTableWhere = joinTableWhere.concat("#{").concat(parent.getClassName()).concat(".").concat(parent.findFieldByColumnName(thisJoins[i]).fieldName).concat("}");
                    
                    joinTableWhere = MyBatisUtil.addStringIfExists(joinTableWhere, " AND ");
                    joinTableWhere = joinTableWhere.concat(targetInverseJoins[i]);
                    joinTableWhere = joinTableWhere.concat(" = ");
                    joinTableWhere = joinTableWhere.concat("#{").concat(this.itemAnnotation.getClassName()).concat(".").concat(itemAnnotation.findFieldByColumnName(inverseJoins[i]).fieldName).concat("}");
                    
                    joinTableRelacionamento = MyBatisUtil.addStringIfExists(joinTableRelacionamento, " AND ");
                    joinTableRelacionamento = joinTableRelacionamento.concat(joinTable).concat(".").concat(targetInverseJoins[i]);
                    joinTableRelacionamento = joinTableRelacionamento.concat(" = ");
                    joinTableRelacionamento = joinTableRelacionamento.concat(itemAnnotation.tableName).concat(".").concat(inverseJoins[i]);
                    
                } else{
                    // Without a join table the condition targets the item table directly, and the
                    // parameter may be a dotted path such as "#{cliente.id}" when the parent
                    // column belongs to a nested association.
                    whereClause = MyBatisUtil.addStringIfExists(whereClause, " AND ");
                    whereClause = whereClause.concat(targetJoins[i]).concat(" = #{").concat(findNestedFieldByColumnName(thisJoins[i])).concat("}");
                }         
                
                
            }
    
            
        } else {
            //SE NÃO HOUVEREM JOINS CRIADOS ENTÃO É UTILIZADO A PRIMARY KEY
            for (FieldAnnotationRender field : this.parent.ids) {
                
                //A não ser que este field seja uma classe desta framework, o que não deveria ser
                // já que não está relacionado a uma subclasse
                whereClause = MyBatisUtil.addStringIfExists(whereClause, " AND ");
                // In primary-key mode the item table is expected to carry columns named like the
                // parent's keys, giving for example "ID_PEDIDO = #{id}".
                whereClause = whereClause.concat(field.getColumnName()).concat(" = #{").concat(field.fieldName).concat("}");
                
                // The parent's keys also become the first join-table columns and values.
                if(isJoinTable()){
                    
                    joinTableColumns = MyBatisUtil.addStringIfExists(joinTableColumns, ",");
                    joinTableColumns = joinTableColumns.concat(field.getColumnName());
                    
                    joinTableValues = MyBatisUtil.addStringIfExists(joinTableValues, ",");
                    joinTableValues = joinTableValues.concat("#{").concat(field.parent.getClassName()).concat(".").concat(field.fieldName).concat("}");
                
                    joinTableWhere = MyBatisUtil.addStringIfExists(joinTableWhere, " AND ");
                    joinTableWhere = joinTableWhere.concat(field.getColumnName());
                    joinTableWhere = joinTableWhere.concat(" = ");
                    joinTableWhere = joinTableWhere.concat("#{").concat(field.parent.getClassName()).concat(".").concat(field.fieldName).concat("}");
                }
            }
            
            // Join-table columns are the parent's id columns followed by the item's id columns.
            // Their names equal those primary-key column names, for example "ID_PARENT,ID_ITEM"
            // with values "#{Parent.id},#{Item.id}"; the relationship is "JOIN.ID_ITEM = ITEM.ID_ITEM".
            if(isJoinTable()){
                //E agora executamos novamente para pegar as chaves da classe colecionada
                for (FieldAnnotationRender field : this.itemAnnotation.ids) {
                    
                    
                    joinTableColumns = MyBatisUtil.addStringIfExists(joinTableColumns, ",");
                    joinTableColumns = joinTableColumns.concat(field.getColumnName());
                    
                    joinTableValues = MyBatisUtil.addStringIfExists(joinTableValues, ",");
                    joinTableValues = joinTableValues.concat("#{").concat(field.parent.getClassName()).concat(".").concat(field.fieldName).concat("}");
                
                    joinTableWhere = MyBatisUtil.addStringIfExists(joinTableWhere, " AND ");
                    joinTableWhere = joinTableWhere.concat(field.getColumnName());
                    joinTableWhere = joinTableWhere.concat(" = ");
                    joinTableWhere = joinTableWhere.concat("#{").concat(field.parent.getClassName()).concat(".").concat(field.fieldName).concat("}");
                    
                    joinTableRelacionamento = MyBatisUtil.addStringIfExists(joinTableRelacionamento, " AND ");
                    joinTableRelacionamento = joinTableRelacionamento.concat(joinTable).concat(".").concat(field.getColumnName());
                    joinTableRelacionamento = joinTableRelacionamento.concat(" = ");
                    joinTableRelacionamento = joinTableRelacionamento.concat(itemAnnotation.tableName).concat(".").concat(field.getColumnName());
                }
            }
        }
        
        // The join-table select lists both tables in FROM and joins them through the relationship
        // condition, then ANDs on the parent condition.
        if(isJoinTable()){
            this.joinTableInsertClause = "INSERT INTO " + this.joinTable + "(" + joinTableColumns + ") values(" + joinTableValues + ")";
            this.joinTableDeleteClause = "DELETE FROM " + this.joinTable + " WHERE " + joinTableWhere;
            this.loadAllItemsClause = "SELECT " + this.itemAnnotation.tableName + ".* FROM "
                + this.itemAnnotation.tableName
                + ","
                + this.joinTable
                + " WHERE "
                + joinTableRelacionamento
                + " AND "
                + whereClause;
        } else{
            // For example "SELECT * FROM PRODUTO WHERE PED_ID = #{id}".
            this.loadAllItemsClause = "SELECT * FROM " + this.itemAnnotation.tableName + " WHERE ";
            this.loadAllItemsClause = this.loadAllItemsClause.concat(whereClause);
        }
        
        
        // Only the insert and load-all clauses are logged.
        log.debug("CLAUSULAS CRIADAS PARA O FIELD CASCADE:" + fieldName);
        log.debug("    Joint Table:" + this.joinTableInsertClause);
        log.debug("    Carregar todos os itens:" + this.loadAllItemsClause);
	}
	
	
	
	/**
	 * Builds a dotted property path for a parent column. It starts with the parent field mapped to
	 * colName and follows that field into its entity for as long as it has joinColumns, so a chain
	 * cliente, then id, yields "cliente.id".
	 */
	private String findNestedFieldByColumnName(String colName){
	    FieldAnnotationRender field = this.parent.findFieldByColumnName(colName);
	    StringBuilder result = new StringBuilder(field.fieldName);
	    
	    while(!MyBatisUtil.isEmpty(field.joinColumns)){
	        // Only single-column joins can be followed; a composite key stops the walk with a
	        // DB1Exception.
	        if(field.joinColumns.split(",").length>1){
                throw new DB1Exception(String.format(
                        "Mapeamento de %s em %s incorreto: "+
                        "A classe do atributo que representa o campo %s tem como ID uma chave composta. "+
                        "Essa funcionalidade ainda não foi implementada no DB1MyBatis", 
                        itemAnnotation.getClassName(),parent.getClassName(),colName));
            }
	        // The same colName is looked up at each level, so every nested entity must map the
	        // column under the same name.
	        field = field.itemAnnotation.findFieldByColumnName(colName);
	        result.append(".");
	        result.append(field.fieldName);
	        
	    }
	    
	    return result.toString();
	}
	private boolean isJoinTable(){
		return MBCascadeType.JOINTABLE.equals(cascadeType);
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	/**
	 * Explicit names win; otherwise an association becomes "ID_" plus its type's simple name split
	 * at capitals, so NotaFiscal gives "ID_NOTA_FISCAL" (the lookbehind keeps the first letter
	 * from getting an underscore), and a plain field valorTotal gives "VALORTOTAL". The result is
	 * always uppercased.
	 */
	public String getColumnName() {
	    String colName;
		if(this.columnName == null){
			if(isAssociation()){
				colName = "ID_".concat(this.type.getSimpleName().replaceAll("(?<=.)([A-Z])", "_$1"));
			} else {
				colName = fieldName;
			}
		} else {
		    colName = this.columnName;
		}
		return colName.toUpperCase();
	}
	
	/**
	 * Unlike getColumnName this neither uppercases nor derives association names; with table alias
	 * "p" and no column set it gives "p.valorTotal".
	 */
	public String getColumnNameWithAlias(){
		String col = this.columnName;
		if(this.columnName == null){
			col = fieldName;
		}
		return parent.getTableAlias().concat(".").concat(col);
	}
	
	public String getFieldNameWithAlias() {
	    return this.getFieldNameWithAlias(parent.getTableAlias());
	}
	
	/**
	 * With alias "p" and field "nome" the result is "p_nome"; a null alias falls back to the
	 * parent's table alias.
	 */
	public String getFieldNameWithAlias(String alias){
		if(alias!=null){
			return alias.concat("_").concat(fieldName);
		} else {
			return getFieldNameWithAlias();	
		}
		
	}
	
	/**
	 * The statement is first reduced by MyBatisUtil.extractStament and then compared with each
	 * list entry; a blank list matches nothing, and "a, b" never matches "b" because of the
	 * leading space.
	 */
	public Boolean testIfExcludeStatement(String statement){
		
		String statementToCompare = MyBatisUtil.extractStament(statement);
		
		if(this.excludeStatement.trim().length()==0){
			return false;
		}
		String[] lista = this.excludeStatement.split(",");
		for (String item : lista) {
			if(item.equals(statementToCompare)){
				return true;
			}
		}
		
		return false; 
	}
	
	/**
	 * Creates a fresh handler, gives it the session, then sets only the settings its subclass
	 * accepts: sequence name, table name with parameters, or custom parameters; other handlers get
	 * only the session.
	 */
	public void executeGenerator(DB1SqlSessionTemplate session, Object insertObject){
		try {
			DefaultGeneratorHandler handler = this.generatorHandler.newInstance();
			handler.setSession(session);
			if(handler instanceof SequenceGeneratorHandler)
				((SequenceGeneratorHandler)handler).setGeneratorName(this.generatorName);
			else if(handler instanceof TableGeneratorHandler){
				((TableGeneratorHandler)handler).setTableName(this.generatorTableName);
				((TableGeneratorHandler)handler).setParameters(this.generatorParameters);
			} else if(handler instanceof CustomGeneratorHandler){
				((CustomGeneratorHandler)handler).setParameters(this.generatorParameters);
			}
			// The handler receives the field name and the object being inserted.
			handler.execute(this.fieldName, insertObject);
		} catch (SecurityException e) {
			// Reflection failures stop the insert, which would otherwise go on with no generated value.
			throw new DB1Exception("Não foi possível executar o gerador do campo " + fieldName, e);
		} catch (IllegalArgumentException e) {
			throw new DB1Exception("Não foi possível executar o gerador do campo " + fieldName, e);
		} catch (InstantiationException e) {
			throw new DB1Exception("Não foi possível executar o gerador do campo " + fieldName, e);
		} catch (IllegalAccessException e) {
			throw new DB1Exception("Não foi possível executar o gerador do campo " + fieldName, e);
		}
	}
	
	/**
	 * For an association whose entity has a unique id this yields a nested path such as
	 * "cliente.id"; without one it yields "cliente.cliente"; plain fields return the bare name.
	 */
	public String getParamForDMLOperation(){
		if(isAssociation()){
			if(this.itemAnnotation.getUniqueId()!=null){
				return fieldName.concat(".").concat(itemAnnotation.getUniqueId().fieldName);
			} else {
				return fieldName.concat(".").concat(fieldName);
			}
		} else {
			return fieldName;
		}
	}
	
	/**
	 * Each join column is mapped to the associated entity's field holding it, e.g. joinColumns
	 * "ID_CLIENTE" with field id gives "#{cliente.id}", several joined by commas. Plain fields
	 * return the bare name with no #{} wrapper.
	 */
	public String getJoinColumnsParamForInsertOperation(){
		String result = "";
		if(isAssociation()){
			String[] thisJoins = this.joinColumns.split(",");
					EntityAnnotationRender fieldItemAnnotation = EntityAnnotationRender.getEntityAnnotationRenderByType(type);
			for (int i = 0; i < thisJoins.length; i++) {
				result = MyBatisUtil.addStringIfExists(result, ",");
				result = result
							.concat("#{").concat(fieldName).concat(".")
							.concat(fieldItemAnnotation.findFieldByColumnName(thisJoins[i]).fieldName).concat("}"); 
			}
		} else {
			result = fieldName;
		}
		return result;
	}
	
	/**
	 * Produces conditions such as "CLI_ID = #{cliente.id}", pairing targetJoinColumns with
	 * joinColumns by position and joining them with AND; targetJoinColumns needs at least as many
	 * entries.
	 */
	public String getJoinColumnsParamForUpdateOperation(){
		String result = "";
		if(isAssociation()){
			String[] thisJoins = this.joinColumns.split(",");
			String[] targetJoins = this.targetJoinColumns.split(",");
			EntityAnnotationRender fieldItemAnnotation = EntityAnnotationRender.getEntityAnnotationRenderByType(type);
			for (int i = 0; i < thisJoins.length; i++) {
				result = MyBatisUtil.addStringIfExists(result, " AND ");
				result = result
							.concat(targetJoins[i]).concat(" = ")
							.concat("#{").concat(fieldName).concat(".")
							.concat(fieldItemAnnotation.findFieldByColumnName(thisJoins[i]).fieldName).concat("}"); 
			}
		} else {
			result = fieldName;
		}
		return result;
	}
	
	public Boolean isAssociation(){
		return this.itemAnnotation!=null;
	}
	public void setUpdateCascadeStatementName(String updateCascadeStatementName) {
		this.updateCascadeStatementName = updateCascadeStatementName;
	}
	/**
	 * "default" outside a join table resolves to the item entity's update statement in its
	 * namespace; any other name, and every JOINTABLE cascade, is resolved in the parent's
	 * namespace.
	 */
	public String getUpdateCascadeStatementName() {
		//Se não for informada a statement padrão e se não for join table
		if("default".equals(this.updateCascadeStatementName) && !MBCascadeType.JOINTABLE.equals(this.cascadeType)){
			//Altera a chamada, pegando o método update da classe de item da coleção
			return MyBatisUtil.addNameSpace(itemAnnotation.getNameSpace(), itemAnnotation.updateStatementName);
		} else {
			return MyBatisUtil.addNameSpace(this.parent.getNameSpace(), this.updateCascadeStatementName );
		}
		
	}
	public void setInsertCascadeStatementName(String insertCascadeStatementName) {
		this.insertCascadeStatementName = insertCascadeStatementName;
	}
	/**
	 * Same rule as the update name, using the item entity's insert statement.
	 */
	public String getInsertCascadeStatementName() {
		//Se não for informada a statement padrão e se não for join table
		if("default".equals(this.insertCascadeStatementName) && !MBCascadeType.JOINTABLE.equals(this.cascadeType)){
			//Altera a chamada, pegando o método insert da classe de item da coleção
			return MyBatisUtil.addNameSpace(itemAnnotation.getNameSpace(), itemAnnotation.insertStatementName);
		} else {
			return MyBatisUtil.addNameSpace(this.parent.getNameSpace(), this.insertCascadeStatementName );
		}
	}
	public void setDeleteCascadeStatementName(String deleteCascadeStatementName) {
		this.deleteCascadeStatementName = deleteCascadeStatementName;
	}
	/**
	 * Same rule as the update name, using the item entity's delete statement.
	 */
	public String getDeleteCascadeStatementName() {
		//Se não for informada a statement padrão e se não for join table
		if("default".equals(this.deleteCascadeStatementName) && !MBCascadeType.JOINTABLE.equals(this.cascadeType)){
			//Altera a chamada, pegando o método delete da classe de item da coleção
			return MyBatisUtil.addNameSpace(itemAnnotation.getNameSpace(), itemAnnotation.deleteStatementName);
		} else {
			return MyBatisUtil.addNameSpace(this.parent.getNameSpace(), this.deleteCascadeStatementName );
		}

	}
	public void validate(){
		
	}
	public void setLoadAllItemsStatement(String loadAllItemsStatement) {
		this.loadAllItemsStatement = loadAllItemsStatement;
	}
	/**
	 * Always qualified with the item entity's namespace, so it needs itemAnnotation and applies
	 * only to associations.
	 */
	public String getLoadAllItemsStatement() {
		return MyBatisUtil.addNameSpace(itemAnnotation.getNameSpace(), loadAllItemsStatement);
	}
	
	
}
